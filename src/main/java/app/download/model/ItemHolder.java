/*
 * Wraps a value together with row flags for selection, removal and expansion; equality depends on
 * the wrapped value alone.
 */
package app.download.model;

public class ItemHolder<T> {
    public T value;
    public boolean selected;
    public boolean removable;
    public boolean expanded;

    @Override
    public boolean equals(Object obj) {
        // The flags are ignored, and a holder whose value is null is unequal to every object,
        // itself included.
        if(obj == null) return false;
        if(obj instanceof ItemHolder) {
            if(value != null)
                return value.equals(((ItemHolder) obj).value);
        }
        return false;
    }

    public ItemHolder() {
    }

    public ItemHolder(T value) {
        this.value = value;
    }

}

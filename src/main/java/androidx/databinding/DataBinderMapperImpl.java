package androidx.databinding;

/**
 * The app's merged binder mapper, in the form data binding generates: DataBindingUtil looks this class up by name,
 * and it hands each layout to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cyvozo.children.parents.am.DataBinderMapperImpl());
    }
}

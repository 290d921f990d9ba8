/*
 * One notification switch: a code, a label and an integer toggle whose value 1 means open.
 */
package com.cyvozo.children.parents.aidl.api.bean;

public class MessageSwitchBean {

    private String code;
    private String label;
    private int toggle;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getToggle() {
        return toggle;
    }

    public void setToggle(int toggle) {
        this.toggle = toggle;
    }

    public boolean isToggleOpen() {
        // Any value other than 1 reads as closed, for example 0 or 2. setToggleOpenOrClose writes
        // only 1 or 0.
        return toggle == 1;
    }

    public void setToggleOpenOrClose(boolean isOpen) {
        this.toggle = isOpen ? 1 : 0;
    }
}

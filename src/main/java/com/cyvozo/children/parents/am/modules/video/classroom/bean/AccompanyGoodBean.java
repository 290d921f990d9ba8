package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted to play a "good" animation in the accompanying view. */
public class AccompanyGoodBean {
    private String svgaResPath;

    public AccompanyGoodBean(String svgaResPath) {
        this.svgaResPath = svgaResPath;
    }

    public String getSvgaResPath() {
        return svgaResPath;
    }

    public void setSvgaResPath(String svgaResPath) {
        this.svgaResPath = svgaResPath;
    }
}

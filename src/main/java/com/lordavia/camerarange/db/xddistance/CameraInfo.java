/*
 * Holds one row of the CameraDeatil table as read by CameraDbManager, one field per column. Every
 * value except id is kept as the text the cursor returned. Setters fill the object row by row, and
 * getters and toString expose it again; it implements Serializable.
 */
package com.lordavia.camerarange.db.xddistance;

import java.io.Serializable;

public class CameraInfo implements Serializable {


    /**
     * Set from the integer id column; there is no getter for it, so only toString shows it.
     */
    private int id ;//序号
    private String type ;
    /**
     * This field and the ones after it stay strings, so callers must parse them before doing
     * arithmetic, and a NULL column leaves the field null.
     */
    private String scale ;
    private String dia ;
    private String catercorner ;
    private String width ;//宽度
    private String height ;//高度
    private String focalParameter ;

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getDia() {
        return dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public String getCatercorner() {
        return catercorner;
    }

    public void setCatercorner(String catercorner) {
        this.catercorner = catercorner;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getFocalParameter() {
        return focalParameter;
    }

    public void setFocalParameter(String focalParameter) {
        this.focalParameter = focalParameter;
    }

    @Override
    public String toString() {
        return "CameraInfo{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", scale='" + scale + '\'' +
                ", dia='" + dia + '\'' +
                ", caterconrner='" + catercorner + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", focalparameter='" + focalParameter + '\'' +
                '}';
    }
}

/*
 * Plain entity for one row of PICTURE_INFO, which PictureInfoDao fills and reads in the column
 * order id, path, distance, time, tips.
 */
package com.lordavia.camerarange.db.xddistance;

import java.io.Serializable;

public class PictureInfo implements Serializable {
    /**
     * Null until the row is inserted; PictureInfoDao then writes the generated row id back here.
     */
    private Long id;
    private String path;
    private String distance;
    private String time;
    private String tips;
    public PictureInfo(){

    }
    /**
     * Argument order matches column offsets 0 to 4, which PictureInfoDao.readEntity relies on.
     */
    public PictureInfo(Long id, String path, String distance, String time, String tips) {
        this.id = id;
        this.path = path;
        this.distance = distance;
        this.time = time;
        this.tips = tips;
    }


    public Long getId(){
        return id;
    }
    public void setId(Long id){
        this.id=id;
    }
    public String getPath(){
        return path;
    }
    public String getDistance(){
        return distance;
    }
    public String getTime(){
        return time;
    }
    public String getTips(){
        return tips;
    }
    public void setPath(String path){
        this.path=path;
    }
    public void setDistance(String distance){
        this.distance=distance;
    }
    public void setTime(String time){
        this.time=time;
    }
    public void setTips(String tips){
        this.tips=tips;
    }
}

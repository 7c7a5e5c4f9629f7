/*
 * Holds the state of one advert request for a location: in-flight and finished flags, the cache
 * key AdCache files it under, and the list of adverts. The list is created lazily by the add and
 * set methods, so getAdverts returns null until one of them runs. Until then, getAdvertCount and
 * hasAdverts report 0 and false.
 */
package com.cyvaza.libs.framework.advert.batch;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.util.ArrayList;

/**
 * 广告批次管理类。
 */
public class AdBatch {

   /**
    * 请求是否进行中？
    */
   private boolean requesting = false;

   /**
    * 请求是否以及结束？
    */
   private boolean loaded = false;

   /**
    * 广告位置
    */
   private String location;

   /**
    * 当前广告批次唯一的缓存key，用于识别广告批次
    */
   private String cacheKey;

   /**
    * 广告集合
    */
   private ArrayList<JYFAdvert> adverts;


   public boolean isRequesting() {
      return requesting;
   }

   public void setRequesting(boolean requesting){
      this.requesting = requesting;
   }

   public boolean isLoaded(){
      return this.loaded;
   }

   public void setLoaded(boolean loaded){
      this.loaded = loaded;
   }

   public ArrayList<JYFAdvert> getAdverts(){
      return this.adverts;
   }

   public boolean hasAdverts(){
      return (getAdvertCount()>0);
   }

   /**
    * Reuses the same ArrayList object, clearing and refilling it in place, so a reference taken
    * earlier from getAdverts sees the new contents.
    */
   public void setAdverts(ArrayList<JYFAdvert> adverts){

      // 先清除
      if (this.adverts == null){
         this.adverts = new ArrayList<>();
      }

      this.clearAdverts();

      // 再保存
     this.addAdverts(adverts);

   }

   public void clearAdverts(){

      if (this.adverts != null){
         this.adverts.clear();
      }

   }

   /**
    * A null argument makes addAll throw NullPointerException.
    */
   public void addAdverts(ArrayList<JYFAdvert> adverts){
      if (this.adverts == null){
         this.adverts = new ArrayList<>();
      }
      this.adverts.addAll(adverts);
   }

   public void addAdvert(JYFAdvert advert){
      if (this.adverts == null){
         this.adverts = new ArrayList<>();
      }
      this.adverts.add(advert);
   }

   public int getAdvertCount(){
      return this.adverts == null ? 0 : this.adverts.size();
   }

   public String getLocation() {
      return location;
   }

   public String getCacheKey() {
      return cacheKey;
   }

   public void setLocation(String location) {
      this.location = location;
   }

   public void setCacheKey(String cacheKey) {
      this.cacheKey = cacheKey;
   }
}

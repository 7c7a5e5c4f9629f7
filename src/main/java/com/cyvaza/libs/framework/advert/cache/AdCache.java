/*
 * Keeps AdBatch objects in one static map shared by the whole process, keyed by each batch's cache
 * key.
 */
package com.cyvaza.libs.framework.advert.cache;

import androidx.annotation.NonNull;

import com.cyvaza.libs.framework.advert.batch.AdBatch;

import java.util.HashMap;

public class AdCache {

   private static HashMap<String, AdBatch> cache = new HashMap<>();

   public static void put(@NonNull AdBatch adBatch) {

      // 如果包含先清除
      if (cache.containsKey(adBatch.getCacheKey())) {
         cache.remove(adBatch.getCacheKey());
      }

      // 再放入
      cache.put(adBatch.getCacheKey(), adBatch);

   }

   /**
    * Returns null when nothing was put under this key, or after clear.
    */
   public static AdBatch get(@NonNull String cacheKey){
      return cache.get(cacheKey);
   }

   public static void clear(){
      cache.clear();
   }

}

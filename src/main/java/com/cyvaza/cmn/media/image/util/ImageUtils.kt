/*
 * Saves bitmaps as JPEG files and reads, applies and scales by EXIF rotation. getExifRotation
 * turns a file's EXIF orientation into degrees, which scaleBitmap or rotateBitmap then use to
 * build a transformed copy through a Matrix. The object keeps no state between calls.
 */
package com.cyvaza.cmn.media.image.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import syvelio.mage.log.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    /**
     *
     * 保存图片
     *
     */
    suspend fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        dir: String,
        fileName: String
    ): Boolean {

        // An empty file name returns false before any directory is created or file touched.
        if (fileName.isEmpty()) {
            return false
        }

        Logger.info("保存 bitmap 到 $dir/$fileName")

        val dirFile = File(dir)
        // If creating the directory fails, opening the stream below throws FileNotFoundException,
        // which is caught and yields false.
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }

        var fos: FileOutputStream? = null
        try {

            val file = File(dir, fileName)

            // An existing file is deleted first so the new image replaces it.
            if (file.exists()) {
                file.delete()
            }
            fos = FileOutputStream(file)
            // Always writes JPEG at quality 100, whatever the file name's extension; JPEG keeps no
            // transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)

            fos.flush()
            fos.close()

            Logger.info("保存 bitmap 成功")

            return true
        } catch (e: FileNotFoundException) {
            Logger.error("保存 bitmap 出现 FileNotFoundException")
            e.printStackTrace()
        } catch (e: IOException) {
            Logger.error("保存 bitmap 出现 IOException")
            e.printStackTrace()
        } finally {
            // Closes the stream on the exception paths; on success it was already closed above.
            fos?.close()
        }

        return false
    }



    /**
     *
     * 对 bitmap 进行缩放
     *
     */
    fun scaleBitmap(
        bitmap: Bitmap,
        newWidth: Int,
        orientation: Int
    ): Bitmap? {
        // For a sideways orientation, width and height are swapped so newWidth means the width
        // after rotation: 4000x3000 at 90 with newWidth 1000 uses 3000, giving a factor of about
        // 0.333 and a result about 1000x1333.
        var origWidth = bitmap.width
        var origHeight = bitmap.height
        if (isRotatedSideways(orientation)) {
            origWidth = bitmap.height
            origHeight = bitmap.width
        }
        val scaleFactor: Float = newWidth * 1.0f / origWidth
        return scaleAndRotate(bitmap, scaleFactor, orientation)
    }

    /**
     * 检测图片的方向是否是 ±90°。（90、270）
     */
    private fun isRotatedSideways(orientation: Int): Boolean {
        // For the values getExifRotation returns (0, 90, 180, 270), this is true only for 90 and
        // 270.
        return orientation > 0 && (orientation == 90 || orientation % 270 == 0)
    }

    /**
     * 图片的缩放和旋转
     */
    private fun scaleAndRotate(
        origin: Bitmap,
        scaleFactor: Float,
        orientation: Int
    ): Bitmap {
        val matrix = Matrix()
        // Rotation is applied before the uniform scale; createBitmap sizes the output to the
        // transformed bounds, and the true flag turns on filtering.
        matrix.postRotate(orientation.toFloat())
        matrix.postScale(scaleFactor, scaleFactor)
        val scaledBitmap = Bitmap.createBitmap(
            origin,
            0,
            0,
            origin.width,
            origin.height, matrix, true
        )
        return scaledBitmap
    }


    /**
     * 获取图片的旋转角度
     */
    fun getExifRotation(filePath: String?): Int {
        var rotate = 0
        try {
            // A null path is passed as an empty string; an IOException while reading leaves the
            // result at 0.
            val orientation = ExifInterface(filePath.orEmpty()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            // Any other orientation value, including flips and the default 0, leaves the rotation
            // at 0.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return rotate
    }


    /**
     *
     * 通过旋转角度对图片进行旋转
     *
     */
    fun rotateBitmap(orientation: Int, bitmap: Bitmap): Bitmap? {
        // Rotates only, with no scaling, keeping the whole source bitmap.
        val matrix = Matrix()
        matrix.postRotate(orientation.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

}

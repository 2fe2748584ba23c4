/*
 * Decodes barcodes from image files or bitmaps, and draws QR codes into bitmaps with an optional
 * centered logo. One object holds two hint maps that init fills once; every decode and encode call
 * then only reads them. Decoding from a path first loads a downsampled bitmap. It then tries a
 * hybrid binarizer and falls back to a global-histogram one. Encoding fills a pixel array from the
 * bit matrix, wraps it in a bitmap and passes it to overlayLogo. The decoding and encoding methods
 * return null instead of throwing when an exception occurs.
 */
package com.obdatix.customer.task.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.MultiFormatWriter
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.ArrayList
import java.util.EnumMap
import kotlin.jvm.JvmStatic

object QrCodeHelper {

    /**
     * Filled in init and never changed afterwards; passed as-is to every MultiFormatReader.decode
     * call.
     */
    private val decodeHints: MutableMap<DecodeHintType, Any> = EnumMap(DecodeHintType::class.java)
    /**
     * Filled in init and passed to every MultiFormatWriter.encode call.
     */
    private val encodeHints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)

    init {
        // Stored under POSSIBLE_FORMATS, so the reader only tries the formats added here.
        val list: MutableList<BarcodeFormat> = ArrayList()
        list.add(BarcodeFormat.AZTEC)
        list.add(BarcodeFormat.CODABAR)
        list.add(BarcodeFormat.CODE_39)
        list.add(BarcodeFormat.CODE_93)
        list.add(BarcodeFormat.CODE_128)
        list.add(BarcodeFormat.DATA_MATRIX)
        list.add(BarcodeFormat.EAN_8)
        list.add(BarcodeFormat.EAN_13)
        list.add(BarcodeFormat.ITF)
        list.add(BarcodeFormat.MAXICODE)
        list.add(BarcodeFormat.PDF_417)
        list.add(BarcodeFormat.QR_CODE)
        list.add(BarcodeFormat.RSS_14)
        list.add(BarcodeFormat.RSS_EXPANDED)
        list.add(BarcodeFormat.UPC_A)
        list.add(BarcodeFormat.UPC_E)
        list.add(BarcodeFormat.UPC_EAN_EXTENSION)

        //设置解码提示编码格式为UTF-8，这么在解析中文的时候就不会出现乱码的情况
        decodeHints[DecodeHintType.TRY_HARDER] = BarcodeFormat.QR_CODE
        decodeHints[DecodeHintType.POSSIBLE_FORMATS] = list
        decodeHints[DecodeHintType.CHARACTER_SET] = "utf-8"

        //设置编码图像时的字符编码为UTF-8，主要处理中文
        encodeHints[EncodeHintType.CHARACTER_SET] = "utf-8"
        // Level H has the most redundancy of the QR levels, which leaves room for the logo that
        // overlayLogo can paint over the middle of the code.
        encodeHints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        // There is no quiet zone, so the modules run up to the edges of the size-by-size bitmap.
        encodeHints[EncodeHintType.MARGIN] = 0
    }


    @JvmStatic
    fun syncDecodeQRCode(picturePath: String): String? {
        // A missing or unreadable file gives a null bitmap here. The overload below then throws on
        // bitmap!! inside its try block and returns null.
        val bitmap = loadSampledBitmap(picturePath)
        return syncDecodeQRCode(bitmap)
    }

    @JvmStatic
    fun syncDecodeQRCode(bitmap: Bitmap?): String? {
        var result: Result?
        val width: Int
        val height: Int
        var rgbLuminanceSource: RGBLuminanceSource? = null
        // Pixels are copied row by row into an ARGB int array of width*height entries, which is
        // the form RGBLuminanceSource takes.
        return try {
            width = bitmap!!.width
            height = bitmap.height
            val pixels = IntArray(width * height)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            rgbLuminanceSource = RGBLuminanceSource(width, height, pixels)
            // HybridBinarizer is tried first; if it, or any step before it, throws, the catch
            // block decides whether to retry.
            result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(rgbLuminanceSource)), decodeHints)
            result.text
        } catch (e: Exception) {
            e.printStackTrace()
            // The retry with GlobalHistogramBinarizer runs only when the luminance source was
            // already built, that is, only when the first decode failed. A null bitmap or a failed
            // pixel read goes straight to null.
            if (rgbLuminanceSource != null) {
                try {
                    result = MultiFormatReader().decode(BinaryBitmap(GlobalHistogramBinarizer(rgbLuminanceSource)), decodeHints)
                    return result.text
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            null
        }
    }

    /**
     * 从指定路径加载图片（二维码识别的方法是通过扫描bitmap像素的方式来得到结果的，因此加载图片的时候需要对bitmap进行压缩，否则oom）
     */
    @JvmStatic
    private fun loadSampledBitmap(picPath: String): Bitmap? {
        return try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(picPath, options)
            // The first pass reads only the size. The sample size then scales the height to about
            // 400 pixels: a 1000-pixel-tall image gives 1000/400 = 2 and is decoded at half its
            // width and height.
            options.inSampleSize = options.outHeight / 400
            // An image under 400 pixels tall gives 0, which is raised to 1 so the image loads at
            // full size.
            if (options.inSampleSize <= 0) {
                options.inSampleSize = 1
            }
            // Bounds-only mode must be turned off, or the second decode would again return no
            // bitmap.
            options.inJustDecodeBounds = false
            BitmapFactory.decodeFile(picPath, options)
        } catch (e: Exception) {
            null
        }
    }
    /**
     * 根据指定内容生成二维码图片（黑色二维码、白色背景）
     */
    @JvmStatic
    fun syncEncodeQRCode(content: String, size: Int): Bitmap? {
        return syncEncodeQRCode(content, size, Color.BLACK, Color.WHITE, null)
    }

    /**
     * 根据指定内容和前景色生成二维码图片（白色背景）
     */
    @JvmStatic
    fun syncEncodeQRCode(content: String, size: Int, foregroundColor: Int): Bitmap? {
        return syncEncodeQRCode(content, size, foregroundColor, Color.WHITE, null)
    }

    /**
     * 根据指定内容生成二维码图片
     */
    @JvmStatic
    fun syncEncodeQRCode(content: String, size: Int, foregroundColor: Int, logo: Bitmap): Bitmap? {
        return syncEncodeQRCode(content, size, foregroundColor, Color.WHITE, logo)
    }

    /**
     * 根据指定内容生成二维码图片
     */
    @JvmStatic
    fun syncEncodeQRCode(content: String, size: Int, foregroundColor: Int, backgroundColor: Int, logo: Bitmap?): Bitmap? {
        return try {
            // The matrix is size by size. Content too long for a QR code at level H throws here,
            // and the method returns null.
            val BitMatrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, encodeHints)
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    if (BitMatrix[x, y]) {
                        // Row-major fill: module (x, y) goes to index y*size + x. For example,
                        // x=2, y=1 with size 100 is index 102, which matches setPixels with stride
                        // size.
                        pixels[y * size + x] = foregroundColor
                    } else {
                        pixels[y * size + x] = backgroundColor
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            // With no logo, overlayLogo returns the same bitmap. With a logo it returns a new
            // bitmap, or null if drawing fails.
            overlayLogo(bitmap, logo)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 给二维码覆盖上logo图标图片
     */
    private fun overlayLogo(source: Bitmap?, overlay: Bitmap?): Bitmap? {
        if (source == null || overlay == null) return source
        val sourceWidth = source.width
        val sourceHeight = source.height
        val overlayWidth = overlay.width
        val overlayHeight = overlay.height
        // The logo is scaled to a fifth of the code's width, with its aspect ratio kept. A
        // 500-pixel code and a 200-pixel logo give 500/5/200 = 0.5, so the logo is drawn 100
        // pixels wide.
        val scaleRatio = sourceWidth * 1.0f / 5 / overlayWidth
        val desBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888)
        return try {
            val canvas = Canvas(desBitmap)
            canvas.drawBitmap(source, 0f, 0f, null)
            // Scaling around the center while drawing the logo at its unscaled centered offset
            // keeps it centered. With the numbers above, the logo starts at 150, which maps to
            // (150-250)*0.5+250 = 200, and it ends at 300.
            canvas.scale(scaleRatio, scaleRatio, (sourceWidth / 2).toFloat(), (sourceHeight / 2).toFloat())
            canvas.drawBitmap(overlay, ((sourceWidth - overlayWidth) / 2).toFloat(), ((sourceHeight - overlayHeight) / 2).toFloat(), null)
            canvas.save(Canvas.ALL_SAVE_FLAG)
            canvas.restore()
            desBitmap
        } catch (e: Exception) {
            null
        }
    }
}

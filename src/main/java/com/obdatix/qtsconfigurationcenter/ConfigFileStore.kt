/*
 * Stores configuration text as files in the app-private "configurationCenter" directory and reads
 * them back as a string-to-string map parsed with Gson. Both methods are @Synchronized on the
 * companion object, so a write and a read never overlap. Neither method throws: I/O failures are
 * printed, and read or parse failures become an empty map.
 */
package com.obdatix.qtsconfigurationcenter

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter

class ConfigFileStore {

    companion object {
        @Synchronized
        @JvmStatic
        fun writeToFile(context: Context?, fileName: String, target: String) {
            // A null context gives no directory, so the write is silently skipped.
            val dir = context?.getDir("configurationCenter", Context.MODE_PRIVATE)
            if (dir == null || !dir.exists()) {
                return
            }
            try {
                val configFile =
                    File(dir.toString() + "/" + fileName)
                if (!configFile.exists()) {
                    configFile.createNewFile()
                }
                // FileOutputStream opens in truncate mode, so target replaces the whole previous
                // content instead of being appended.
                val outputStream: OutputStream =
                    FileOutputStream(configFile)
                val writer = OutputStreamWriter(outputStream, Charsets.UTF_8)
                // use closes the buffered writer and the stream under it, which flushes the text.
                writer.buffered().use { it.write(target) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Synchronized
        @JvmStatic
        fun readFromFile(context: Context?, fileName: String): java.util.HashMap<String, String> {
            val dir = context?.getDir("configurationCenter", Context.MODE_PRIVATE)
            if (dir == null || !dir.exists()) {
                return java.util.HashMap()
            }
            // A missing directory or file gives an empty map, so callers fall back to their
            // defaults.
            val configFile = File(dir.toString() + "/" + fileName)
            if (!configFile.exists()) {
                return java.util.HashMap()
            }
            val builder = StringBuilder()
            try {
                val stream: InputStream =
                    FileInputStream(configFile)
                val inputStream = InputStreamReader(stream, Charsets.UTF_8)
                inputStream.buffered().use {
                    // Lines are joined with no separator, which is harmless for JSON because a
                    // line break is only whitespace there.
                    it.lineSequence().forEach { s -> builder.append(s) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return try {
                Gson().fromJson<java.util.HashMap<String, String>>(
                    builder.toString(),
                    object : TypeToken<java.util.HashMap<String, String>>() {
                    }.type
                )
            } catch (e: Exception) {
                // Text that is not a JSON object of strings gives an empty map instead of an
                // exception.
                java.util.HashMap()
            }
        }
    }
}

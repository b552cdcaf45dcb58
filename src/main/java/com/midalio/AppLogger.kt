package com.midalio

import java.io.File
import java.io.PrintStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.io.appendText

object AppLogger {
    /**
     * Created on first use, so the directory is made and the size is checked once per process. A
     * file that grows past the limit later in the run is not rotated.
     */
    private val logFile by lazy {
        File(getUserDataPath()).apply {
            mkdirs()
        }.let { dir ->
            File(dir, "app.log").apply {
                // Rotate logs if they get too big (5MB)
                if (exists() && length() > 5 * 1024 * 1024) {
                    // Limit is 5 × 1024 × 1024 = 5,242,880 bytes. After the rename this File still
                    // names app.log, so later appends start a fresh file.
                    renameTo(File(dir, "app_old.log"))
                }
            }
        }
    }

    // SimpleDateFormat is not thread-safe, so each use gets its own.
    private val dateFormat get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")

    fun redirectSystemStreams() {
        // 1. Save the default streams
        val originalOut = System.out
        val originalErr = System.err

        // 2. Create a custom stream (Subclass of PrintStream)
        // Only println is mirrored to the log file.

        // Create the custom STDOUT stream
        val customOut = object : PrintStream(originalOut) { // Pass original as "mirror"
            // Only println(String?) is mirrored. print and the other println overloads reach the
            // console only.
            override fun println(x: String?) {
                // Call the original console print first
                super.println(x)

                // Write to File
                logFile.appendText("[${dateFormat.format(Date())}] [STDOUT] ${x ?: ""}\n")
            }
        }

        // Create the custom STDERR stream
        val customErr = object : PrintStream(originalErr) {
            override fun println(x: String?) {
                // Call the original console print first
                super.println(x)

                // Write to File
                logFile.appendText("[${dateFormat.format(Date())}] [STDERR] ${x ?: ""}\n")
            }
        }

        // 3. Apply the streams
        System.setOut(customOut)
        System.setErr(customErr)
    }

    // Basic Info logging
    fun log(tag: String, message: String) {
        val formattedMessage = "[${dateFormat.format(Date())}] [$tag] $message\n"
        // Uses print, not println, so the redirected stream does not write this line into the file
        // a second time.
        print(formattedMessage)
        logFile.appendText(formattedMessage)
    }

    // Enhanced Error logging with Stack Trace
    fun error(tag: String, message: String, throwable: Throwable? = null) {
        // The stack trace is captured only when a throwable is given. Otherwise sw stays empty and
        // unused.
        val sw = StringWriter()
        throwable?.printStackTrace(PrintWriter(sw))

        val formattedMessage = buildString {
            append("[${dateFormat.format(Date())}] [ERROR][$tag] $message")
            if (throwable != null) {
                append("\n$sw")
            }
            append("\n")
        }
        // Uses print for the same reason as log: the custom stderr stream mirrors only println.
        System.err.print(formattedMessage)
        logFile.appendText(formattedMessage)
    }
}

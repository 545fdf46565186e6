/*
 * A java.util.logging handler that passes each record's logger name, mapped level, message and
 * throwable to PlatformLogger; flush and close do nothing.
 */
package app.security

      object PlatformLogHandler : java.util.logging.Handler() {
          override fun publish(record: java.util.logging.LogRecord) {
              PlatformLogger.log(
                  record.loggerName,
                  toPlatformLevel(record),
                  record.message,
                  record.thrown,
              )
          }

          override fun flush(): Unit = Unit
          override fun close(): Unit = Unit
      }

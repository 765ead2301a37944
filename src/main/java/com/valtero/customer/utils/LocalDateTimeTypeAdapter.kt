/*
 * Gson adapter that writes a LocalDateTime as an ISO offset timestamp, using the device default
 * zone's offset for that moment. It reads such strings back by dropping the offset without
 * converting zones, so a value keeps its wall-clock time across zones.
 */
package com.valtero.customer.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class LocalDateTimeTypeAdapter : TypeAdapter<LocalDateTime>() {

    override fun write(jsonWriter: JsonWriter, dateTime: LocalDateTime?) {
        if (dateTime == null) {
            jsonWriter.nullValue()
            return
        } else {
            val zone = ZoneId.systemDefault()
            val offset = zone.rules.getOffset(dateTime)
            val string = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(OffsetDateTime.of(dateTime, offset))
            jsonWriter.value(string)
        }
    }

    override fun read(jsonReader: JsonReader): LocalDateTime? = if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull()
        null
    } else {
        // A string without an offset throws DateTimeParseException rather than returning null.
        LocalDateTime.parse(jsonReader.nextString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}

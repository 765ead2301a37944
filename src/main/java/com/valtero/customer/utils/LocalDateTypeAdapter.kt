/*
 * Gson adapter that writes a LocalDate through its toString, the ISO yyyy-MM-dd form, parses the
 * same form back, and passes JSON null through in both directions.
 */
package com.valtero.customer.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.LocalDate

class LocalDateTypeAdapter : TypeAdapter<LocalDate>() {

    override fun write(jsonWriter: JsonWriter, dateTime: LocalDate?) {
        if (dateTime == null) {
            jsonWriter.nullValue()
            return
        } else {
            jsonWriter.value("$dateTime")
        }
    }

    override fun read(jsonReader: JsonReader): LocalDate? = if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull()
        null
    } else {
        // Any other format throws DateTimeParseException instead of yielding null.
        LocalDate.parse(jsonReader.nextString())
    }
}

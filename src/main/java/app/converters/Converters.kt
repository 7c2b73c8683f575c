/*
 * Room type converters that map dates, instants, photo lists and JSON-encoded exercise and
 * route-point lists to column values and back. Every converter passes null through as null. The
 * JSON converters share one Json instance.
 */
package app.converters

import androidx.room.TypeConverter
import domain.model.Exercise
import domain.model.RoutePoint
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.time.Instant
import java.util.Date

/**
 * The database's type converters: dates and instants as epoch milliseconds, photo lists joined
 * by "|||", exercise and route-point lists as JSON. Enums are stored by name() in the DAO code.
 */
class Converters() {
    /** The tree builds it as Converters(1); the number selects nothing. */
    constructor(@Suppress("UNUSED_PARAMETER") id: Int) : this()

    @JvmField
    val json: Json = Json { ignoreUnknownKeys = true }

    /**
     * An empty list encodes as "[]", which decodes back to an empty list, not to null.
     */
    @TypeConverter
    fun fromExercises(exercises: List<Exercise>?): String? =
        exercises?.let { json.encodeToString(ListSerializer(Exercise.serializer()), it) }

    /**
     * Malformed stored text makes decoding throw instead of returning null.
     */
    @TypeConverter
    fun toExercises(value: String?): List<Exercise>? =
        value?.let { json.decodeFromString(ListSerializer(Exercise.serializer()), it) }

    @TypeConverter
    fun fromRoutePoints(points: List<RoutePoint>?): String? =
        points?.let { json.encodeToString(ListSerializer(RoutePoint.serializer()), it) }

    @TypeConverter
    fun toRoutePoints(value: String?): List<RoutePoint>? =
        value?.let { json.decodeFromString(ListSerializer(RoutePoint.serializer()), it) }

    companion object {
        @TypeConverter
        @JvmStatic
        fun dateToTimestamp(date: Date?): Long? = date?.time

        @TypeConverter
        @JvmStatic
        fun toDate(timestamp: Long?): Date? = timestamp?.let { Date(it) }

        /**
         * Anything below a millisecond is dropped. For example, an Instant of 1 s plus 500 ns is
         * stored as 1000 and read back as exactly 1 s.
         */
        @TypeConverter
        @JvmStatic
        fun fromInstant(instant: Instant?): Long? = instant?.toEpochMilli()

        @TypeConverter
        @JvmStatic
        fun toInstant(millis: Long?): Instant? = millis?.let { Instant.ofEpochMilli(it) }

        @TypeConverter
        @JvmStatic
        fun fromPhotos(photos: List<String>?): String? = photos?.joinToString("|||")

        /**
         * An empty string gives an empty list, not a list holding one empty string, so an empty
         * list survives the round trip through "".
         */
        @TypeConverter
        @JvmStatic
        fun toPhotos(value: String?): List<String>? =
            value?.let { if (it.isEmpty()) emptyList() else it.split("|||") }
    }
}

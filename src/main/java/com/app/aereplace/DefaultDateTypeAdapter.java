/*
 * Converts dates to and from JSON strings for Gson. Each date is written with the first format in
 * a list, and read by trying every format in order and then ISO 8601 parsing. A DateConverter
 * fixes the concrete Date subtype, builds the adapter and wraps it in a factory for that type, and
 * read passes each parsed Date through its convert method. The format list is filled once by a
 * constructor, and all later format and parse calls lock on it because JDK DateFormat objects are
 * not thread-safe.
 */
package com.app.aereplace;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Type adapter for {@link Date} and its subclasses. Dates are written with the
 * first of its {@link DateFormat}s and read by trying each of them in turn,
 * falling back to ISO 8601 parsing.
 */
public final class DefaultDateTypeAdapter<T extends Date> extends TypeAdapter<T> {

    /**
     * A class to provide conversion of dates between different {@link Date}
     * implementation.
     */
    public static abstract class DateConverter<T extends Date> {
        /** A {@link DateConverter} that do not need any conversion */
        public static final DateConverter<Date> IDENTITY = new DateConverter<Date>(Date.class) {
            // Hands back the parsed instance as is, so adapters built on IDENTITY yield plain Date
            // values.
            @Override
            public Date convert(Date date) {
                return date;
            }
        };

        /**
         * The class handed to TypeAdapters.newFactory, so the factory answers requests for this
         * type.
         */
        public final Class<T> type;

        public DateConverter(Class<T> type) {
            this.type = type;
        }

        /**
         * Takes DateFormat style constants such as DateFormat.SHORT for the date and time parts.
         */
        public final TypeAdapterFactory createAdapter(int dateFormat, int timeFormat) {
            return createAdapter(new DefaultDateTypeAdapter<>(this, dateFormat, timeFormat));
        }

        /**
         * The pattern uses SimpleDateFormat syntax and is compiled once per locale in the
         * constructor.
         */
        public final TypeAdapterFactory createAdapter(String pattern) {
            return createAdapter(new DefaultDateTypeAdapter<>(this, pattern));
        }

        public final TypeAdapterFactory createAdapter(DefaultDateTypeAdapter<T> dateTypeAdapter) {
            return TypeAdapters.newFactory(type, dateTypeAdapter);
        }

        /**
         * Convert a filled instance of {@link Date} into an instance of {@link T}
         *
         * @param date - A non-null date to convert
         * @return an instance of {@link T}
         */
        public abstract T convert(Date date);
    }

    /**
     * Turns each successfully parsed Date into T inside read; it is never called for a JSON null.
     */
    public final DateConverter<T> converter;

    /**
     * Order matters: index 0 is the only format used by write and toString, and read tries the
     * entries from first to last. The list is also the lock shared by write and parseDate.
     */
    public final List<DateFormat> formats = new ArrayList<>();

    public DefaultDateTypeAdapter(DateConverter<T> converter, int dateStyle, int timeStyle) {
        this.converter = $Gson$Preconditions.checkNotNull(converter);
        // US locale comes first so written text does not depend on the device locale; the
        // default-locale format is added only when it differs, which avoids a duplicate entry.
        formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
        }
        if (JavaVersion.isJava9OrLater()) {
            // On Java 9 and later, a US format from PreJava9DateFormatProvider is appended as the
            // last fallback for reading.
            formats.add(PreJava9DateFormatProvider.getUSDateTimeFormat(dateStyle, timeStyle));
        }
    }

    public DefaultDateTypeAdapter(DateConverter<T> converter, String pattern) {
        this.converter = $Gson$Preconditions.checkNotNull(converter);
        // Unlike the style constructor, no PreJava9DateFormatProvider fallback is added here.
        formats.add(new SimpleDateFormat(pattern, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(new SimpleDateFormat(pattern));
        }
    }

    // These methods need to be synchronized since JDK DateFormat classes are not thread-safe
    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        // A null date becomes a JSON null instead of a string.
        if (value == null) {
            out.nullValue();
            return;
        }
        DateFormat dateFormat = formats.get(0);
        String dateFormatAsString;
        // The lock covers only the format call; the JsonWriter call stays outside it.
        synchronized (formats) {
            dateFormatAsString = dateFormat.format(value);
        }
        out.value(dateFormatAsString);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves past it before returning.
            in.nextNull();
            return null;
        }
        Date date = parseDate(in);
        return converter.convert(date);
    }

    public final Date parseDate(JsonReader in) throws IOException {
        String s = in.nextString();
        synchronized (formats) {
            // The first format that parses wins, so US text is tried before default-locale text;
            // DateFormat.parse(String) needs to match only from the start of the text, not all of
            // it.
            for (DateFormat f :formats) {
                try {
                    // A ParseException just moves on to the next format.
                    return f.parse(s);
                } catch (ParseException ignored) { }
            }
        }
        try {
            // Reached only after every format fails; parsing starts at index 0 of the string.
            return ISO8601Utils.parse(s, new ParsePosition(0));
        } catch (ParseException e) {
            // The message carries the raw string and the JSON path of the failed value.
            throw new JsonSyntaxException("Failed parsing '" + s + "' as Date; at path " + in.getPath(), e);
        }
    }

    @Override public String toString() {
        DateFormat defaultFormat = formats.get(0);
        // DateFormat.getDateTimeInstance usually returns a SimpleDateFormat, so the pattern is
        // usually shown; otherwise only the class name appears.
        if (defaultFormat instanceof SimpleDateFormat) {
            return "DefaultDateTypeAdapter(" + ((SimpleDateFormat) defaultFormat).toPattern() + ")";
        } else {
            return "DefaultDateTypeAdapter(" + defaultFormat.getClass().getSimpleName() + ")";
        }
    }
}

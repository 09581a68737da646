/*
 * Collects per-class encoders and builds a DataEncoder that writes values as JSON. String, Boolean
 * and Date are registered as value encoders at construction. Callers add others through
 * registerEncoder, registerValueEncoder or a Configurator, and each class sits in at most one of
 * the two maps. Each encode call creates a new JsonValueObjectEncoderContext from the two maps,
 * the fallback encoder and the null-value flag. The default fallback throws for any type without
 * an encoder.
 */
package json;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import config.Configurator;
import config.EncoderConfig;
import encoders.DataEncoder;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class JsonDataEncoderBuilder implements EncoderConfig {
  /**
   * Used for objects with no registered encoder. The EncodingException names the object's
   * canonical class name.
   */
  private static final ObjectEncoder defaultFallbackEncoder =
      (obj, ctx) -> { throwNoEncoderFound(obj, (ObjectEncoderContext) ctx);};

  private static final ValueEncoder stringEncoder =
      (obj, ctx) -> { writeString((String) obj, (ValueEncoderContext) ctx);};
  private static final ValueEncoder booleanEncoder =
      (obj, ctx) -> { writeBoolean((Boolean) obj, (ValueEncoderContext) ctx);};

  /**
   * A single static instance, so one date formatter is shared by every builder and every encode
   * call.
   */
  private static final DateEncoder dateEncoder = new DateEncoder();

  private final Map<Class<?>, ObjectEncoder> objectEncoders = new HashMap<Class<?>, ObjectEncoder>();
  private final Map<Class<?>, ValueEncoder> valueEncoders =
      new HashMap<Class<?>, ValueEncoder>();
  private ObjectEncoder fallbackEncoder = defaultFallbackEncoder;
  /**
   * Off by default. setIgnoreNullValues changes it for encoders built afterwards and for already
   * built ones alike, since build reads the field on each call.
   */
  private boolean ignoreNullValues = false;

  public JsonDataEncoderBuilder() {
    registerValueEncoder(String.class, stringEncoder);
    registerValueEncoder(Boolean.class, booleanEncoder);
    registerValueEncoder(Date.class, dateEncoder);
 }

  private static void throwNoEncoderFound(Object o, ObjectEncoderContext context) {
    throw new EncodingException(
        "Couldn't find encoder for type " + o.getClass().getCanonicalName());
  }


  private static void writeString(String string, ValueEncoderContext context) throws IOException {
    context.add(string);
  }
  private static void writeBoolean(Boolean value, ValueEncoderContext context) throws IOException {
    context.add(value);
  }

  public DataEncoder build() {
    return new DataEncoder() {

      @Override
      public void encode(Object value, Writer out) throws IOException {
        JsonValueObjectEncoderContext encoderContext =
            new JsonValueObjectEncoderContext(
                out,
                objectEncoders,
                valueEncoders,
                fallbackEncoder,
                ignoreNullValues);
        // One top-level value is written per call, and the context is closed right after it.
        encoderContext.add(value, false);
        encoderContext.close();
      }

      @Override
      public String encode(Object value) {
        StringWriter stringWriter = new StringWriter();
        try {
          // StringWriter itself does not throw IOException, so this catch only absorbs failures
          // raised by encoders. Whatever was written before the failure is still returned.
          encode(value, stringWriter);
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
      }
    };
  }

  public JsonDataEncoderBuilder configure(Configurator configurator) {
    // The configurator runs against this builder immediately, so its registrations take effect
    // before the next chained call.
    configurator.configure(this);
    return this;
  }

  public JsonDataEncoderBuilder setIgnoreNullValues(boolean ignoreNullValues) {
    this.ignoreNullValues = ignoreNullValues;
    return this;
  }

  @Override
  public JsonDataEncoderBuilder registerEncoder(Class cls, ObjectEncoder objectEncoder) {
    // Removing the class from the other map keeps each class in one map, and the latest
    // registration wins. For example, registerEncoder(Date.class, x) replaces the built-in Date
    // value encoder.
    objectEncoders.put(cls, objectEncoder);
    valueEncoders.remove(cls);
    return this;
  }

  /**
   * Registers a value encoder for the {@code cls} class, replacing any object encoder registered
   * for it.
   */
  public JsonDataEncoderBuilder registerValueEncoder(Class cls, ValueEncoder valueEncoder) {
    valueEncoders.put(cls, valueEncoder);
    objectEncoders.remove(cls);
    return this;
  }

  private static final class DateEncoder implements ValueEncoder {
      private static final DateFormat isoFormat;

      static {
          // The format writes milliseconds and a literal Z. Setting the UTC time zone makes that Z
          // accurate.
          isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
          isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      }

    @Override
    public void encode(Object value, Object context) throws IOException {
      writeDate((Date) value, (ValueEncoderContext) context);
    }

    public void writeDate(Date date, ValueEncoderContext context) throws IOException {
      context.add(isoFormat.format(date));
    }

  }

}

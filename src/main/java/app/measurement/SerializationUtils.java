package app.measurement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import validation.Checks;

/** Class for work on Objects */
public abstract class SerializationUtils {
    /**
     * Deep clone an {@code Object} using serialization.
     *
     * @param  object to clone, must be serializable
     * @return  the cloned object, or {@code null} if it could not be copied
     */
    public static Object deepCopy(final Object object){
        if (object == null) { return null; }

        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        ObjectInputStream objectInputStream = null;

        try {
            /* serialize the object */
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            objectOutputStream.flush();

            /* deserialize the object */
            objectInputStream = new ObjectInputStream(
                    new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
            return objectInputStream.readObject();

        }catch (final IOException | ClassNotFoundException ignored) {
            // copying failed; the method returns null
        } finally
        {
            try {
                if (objectOutputStream != null) objectOutputStream.close();
                if (objectInputStream != null) objectInputStream.close();
            }catch (final IOException ignored) {
                // a failed close also yields null
                return null;
            }
        }

        return null;
    }

    /**
     * Find the Matching value of a secondary array based on the position of the first array value.
     *
     * Example: {@code a,b,c | x,s,k }
     *         search: {@code If b occur} -> s
     *
     * @param searchFor value to look for
     * @param keys search in values
     * @param values if the key is found returns a secondary hit.
     * @return searched values
     */
    public static String findMatchingValue(String searchFor, String[] keys, String[] values) {
        Checks.checkNotNull(keys);
        Checks.checkNotNull(values);
        int count = Math.min(keys.length, values.length);
        for(int i = 0; i < count; ++i) {
            String key = keys[i];
            boolean matches = searchFor == null && key == null ? true : searchFor == null ? false : searchFor.equals(key);
            if (matches) {
                return values[i];
            }
        }
        return null;
    }
}

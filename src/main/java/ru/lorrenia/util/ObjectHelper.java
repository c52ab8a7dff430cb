/*
 * Makes deep copies of objects by reflection: clone creates a new instance of the input's runtime
 * class through its no-argument constructor and copies each non-static field into it. Each field
 * value goes through a fixed chain of helpers: primitives are copied directly, boxed numbers,
 * characters, booleans and strings get new objects, arrays and Lists are rebuilt element by
 * element, and anything else is cloned recursively by clone itself. A helper returns false when
 * the value is not its kind, which moves clone to the next step, and the array and list helpers
 * call back into clone for their elements.
 */
package ru.lorrenia.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public class ObjectHelper {

    /** Тип byte преобразовываемый в канонический вид */
    public static final String BYTE_TYPE = byte.class.getCanonicalName();
    /** Тип short преобразовываемый в канонический вид */
    public static final String SHORT_TYPE = short.class.getCanonicalName();
    /** Тип int преобразовываемый в канонический вид */
    public static final String INT_TYPE = int.class.getCanonicalName();
    /** Тип long преобразовываемый в канонический вид */
    public static final String LONG_TYPE = long.class.getCanonicalName();
    /** Тип float преобразовываемый в канонический вид */
    public static final String FLOAT_TYPE = float.class.getCanonicalName();
    /** Тип double преобразовываемый в канонический вид */
    public static final String DOUBLE_TYPE = double.class.getCanonicalName();
    /** Тип char преобразовываемый в канонический вид */
    public static final String CHAR_TYPE = char.class.getCanonicalName();
    /** Тип boolean преобразовываемый в канонический вид */
    public static final String BOOLEAN_TYPE = boolean.class.getCanonicalName();

    /**
     * Клонирует объект, заполняет все указанные поля
     * ссылочных типов новыми объектами клонированного объекта.
     */
    public static <T> T clone(T input) {
        T output = null;
        if (input == null) {
            output = null;
        } else if (input instanceof Enum<?>) {
            // An enum constant is its own clone: it has no new instance to fill.
            output = input;
        } else {
            Class<?> clone_type = input.getClass();
            // The cast is unchecked; newInstance throws IllegalArgumentException when the class
            // has no usable no-argument constructor, so such classes cannot be cloned.
            output = (T) newInstance(clone_type);
            // getDeclaredFields lists only this class's own fields. Inherited fields keep whatever
            // the new instance's constructor gave them. Static fields are listed too and are
            // skipped, since they belong to the class itself.
            Field[] fields = clone_type.getDeclaredFields();
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // Primitive fields are copied with the typed getters and setters and end the
                    // chain here; every other field goes through the object branches below.
                    if (!clonePrimitiveType(field, input, output)) {
                        Object value = field.get(input);
                        // A null reference field is not set, so the copy keeps whatever the
                        // constructor assigned to it, which may be non-null.
                        if (value != null) {
                            Object clone_wrapper_value = cloneWrapperType(value);
                            if (clone_wrapper_value != null) {
                                field.set(output, clone_wrapper_value);
                            } else {
                                // Order matters: arrays are tried before Lists, and only values
                                // that are neither fall through to a recursive clone, so a nested
                                // object needs its own no-argument constructor.
                                if (!cloneArrayType(field, input, output)) {
                                    if (!cloneListType(field, input, output)) {
                                        Object clone_value = clone(value);
                                        field.set(output, clone_value);
                                    }
                                }
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    // Access failures become an unchecked RuntimeException whose message names the
                    // field and the class; the original exception is not attached.
                    String message = "Не удалось получить доступ к полю {field_name} класса {class_name}"
                            .replace("{field_name}", field.getName())
                            .replace("{class_name}", clone_type.getCanonicalName());
                    throw new RuntimeException(message);
                }
            }
        }
        return output;
    }

    /**
     * Rebuilds a List field by instantiating the list's own runtime class and adding a clone of
     * each item at the same index; a list of three strings yields a new list of three new strings.
     * Returns true for a null field too, though clone only calls it with a non-null value.
     */
    private static boolean cloneListType(Field field, Object input, Object output) throws IllegalAccessException {
        boolean handled = true;
        Object value = field.get(input);
        if (value != null) {
            boolean is_list = value instanceof List<?>;
            if (!is_list) {
                handled = false;
            } else {
                List<?> list = (List<?>) value;
                // A list whose runtime class lacks an accessible no-argument constructor makes
                // newInstance throw IllegalArgumentException.
                List<Object> clone_list = (List<Object>) newInstance(list.getClass());
                for (int i = 0; i < list.size(); i++) {
                    Object item = list.get(i);
                    Object clone_value = clone(item);
                    clone_list.add(i, clone_value);
                }
                field.set(output, clone_list);
            }
        }
        return handled;
    }

    /**
     * Copies an array field into a new array with the same component type and length. Boxed and
     * String elements get new objects, and any other element is cloned recursively.
     */
    private static boolean cloneArrayType(Field field, Object input, Object output) throws IllegalAccessException {
        boolean handled = true;
        Object array = field.get(input);
        if (array != null) {
            Class<?> array_class = array.getClass();
            if (!array_class.isArray()) {
                handled = false;
            } else {
                int length = Array.getLength(array);
                Object clone_array = Array.newInstance(array_class.getComponentType(), length);
                for (int i = 0; i < length; i++) {
                    // For a primitive array Array.get boxes the element, cloneWrapperType copies
                    // the box and Array.set unboxes it again, so an int[] {1, 2} becomes a new
                    // int[] {1, 2}. Null elements are skipped, leaving the new array's default
                    // null in that slot.
                    Object element = Array.get(array, i);
                    if (element != null) {
                        Object clone_wrapper_value = cloneWrapperType(element);
                        if (clone_wrapper_value != null) {
                            Array.set(clone_array, i, clone_wrapper_value);
                        } else {
                            Object clone_value = clone(element);
                            Array.set(clone_array, i, clone_value);
                        }
                    }
                }
                field.set(output, clone_array);
            }
        }
        return handled;
    }

    /**
     * Returns a new object for each of the eight wrapper types and for String, or null for every
     * other value, which tells the caller to try arrays, Lists and recursion instead.
     */
    private static Object cloneWrapperType(Object value) {
        Object clone_value = null;
        if (value instanceof Byte) {
            Byte val = (Byte) value;
            clone_value = new Byte(val);
        } else if (value instanceof Short) {
            Short val = (Short) value;
            clone_value = new Short(val);
        } else if (value instanceof Integer) {
            Integer val = (Integer) value;
            clone_value = new Integer(val);
        } else if (value instanceof Long) {
            Long val = (Long) value;
            clone_value = new Long(val);
        } else if (value instanceof Float) {
            Float val = (Float) value;
            clone_value = new Float(val);
        } else if (value instanceof Double) {
            Double val = (Double) value;
            clone_value = new Double(val);
        } else if (value instanceof Character) {
            Character val = (Character) value;
            clone_value = new Character(val);
        } else if (value instanceof Boolean) {
            Boolean val = (Boolean) value;
            clone_value = new Boolean(val);
        } else if (value instanceof String) {
            String val = (String) value;
            clone_value = new String(val);
        }
        return clone_value;
    }

    /**
     * Matches the field's declared type by canonical name against the eight primitive names, so an
     * int field equals INT_TYPE while an Integer field, named java.lang.Integer, does not and
     * falls to the wrapper branch.
     */
    private static boolean clonePrimitiveType(Field field, Object input, Object output) throws IllegalAccessException {
        boolean handled = true;
        Class<?> field_type = field.getType();
        String type_canonical_name = field_type.getCanonicalName();
        if (type_canonical_name.equals(BYTE_TYPE)) {
            byte value = field.getByte(input);
            field.setByte(output, value);
        } else if (type_canonical_name.equals(SHORT_TYPE)) {
            short value = field.getShort(input);
            field.setShort(output, value);
        } else if (type_canonical_name.equals(INT_TYPE)) {
            int value = field.getInt(input);
            field.setInt(output, value);
        } else if (type_canonical_name.equals(LONG_TYPE)) {
            long value = field.getLong(input);
            field.setLong(output, value);
        } else if (type_canonical_name.equals(FLOAT_TYPE)) {
            float value = field.getFloat(input);
            field.setFloat(output, value);
        } else if (type_canonical_name.equals(DOUBLE_TYPE)) {
            double value = field.getDouble(input);
            field.setDouble(output, value);
        } else if (type_canonical_name.equals(CHAR_TYPE)) {
            char value = field.getChar(input);
            field.setChar(output, value);
        } else if (type_canonical_name.equals(BOOLEAN_TYPE)) {
            boolean value = field.getBoolean(input);
            field.setBoolean(output, value);
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Creates an instance through the class's no-argument constructor. Instantiation and access
     * failures are printed and then turned into an IllegalArgumentException carrying the class
     * name, so the caller never receives null from this method.
     */
    private static Object newInstance(Class<?> input) {
        if (input == null) {
            throw new NullPointerException();
        }
        try {
            return input.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Если вложенный класс не имеет признака static
        // он не может быть создан через рефлексию
        if (input.getCanonicalName().equals("$")) {
            String pattern = "Необходимо сделать вложенный класс {class_name} статическим"
                    .replace("{class_name}", input.getCanonicalName());
            throw new IllegalArgumentException(pattern);
        }
        throw new IllegalArgumentException("Не удается создать экземпляр класса: " + input.getCanonicalName());
    }
}

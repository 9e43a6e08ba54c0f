package unnamed;

public interface Converter<T>
{
    /**
     * Turns one value into a ConvertedValue.
     */
    ConvertedValue convert(T value);
}

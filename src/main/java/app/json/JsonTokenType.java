package app.json;

public enum JsonTokenType {
    /**
     * The [ character.
     */
    BEGIN_ARRAY,

    /**
     * The ] character.
     */
    END_ARRAY,

    /**
     * The { character.
     */
    BEGIN_OBJECT,

    /**
     * The } character.
     */
    END_OBJECT,

    /**
     * An object name.
     */
    NAME,

    /**
     * A literal string.
     */
    STRING,

    /**
     * A literal number.
     */
    NUMBER,

    /**
     * {@code true} or {@code false}.
     */
    BOOLEAN,

    /**
     * A {@code null} literal.
     */
    NULL,

    /**
     * The end of the JSON stream.
     */
    END_DOCUMENT
}

/*
 * Six value kinds: string plus five numeric or boolean types.
 */
package metadata;

public enum ValueType {
    STRING,
    DOUBLE,
    INTEGER,
    LONG,
    BOOLEAN,
    FLOAT
}

package tech.quamemex.common.base;

/**
 * Base of the printable models; Lombok writes their toString, equals and hashCode.
 */
public abstract class AbstractPrintable {
}

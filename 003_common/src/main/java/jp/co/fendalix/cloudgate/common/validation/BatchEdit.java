/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package jp.co.fendalix.cloudgate.common.validation;

public interface BatchEdit {
    
}

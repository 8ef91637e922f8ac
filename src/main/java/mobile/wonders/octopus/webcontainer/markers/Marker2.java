/*
 * Empty marker interface that declares no methods, so implementers gain only the type.
 */
package mobile.wonders.octopus.webcontainer.markers;

public interface Marker2 {
}

// Small stand-in for AndroidAutoSize (me.jessyan.autosize), written for this project.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}

// Small stand-in for AndroidAutoSize (me.jessyan.autosize), written for this project: a config holder.
package me.jessyan.autosize.unit;

/** Which sub-unit (pt, in, mm) layouts use besides dp/sp. */
public class UnitsManager {
    private Subunits mSupportSubunits = Subunits.NONE;

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        mSupportSubunits = supportSubunits;
        return this;
    }

    public Subunits getSupportSubunits() {
        return mSupportSubunits;
    }
}

package net.sf.talsalix.plugin;

import net.sf.talsalix.data.DataHolder;

/** A plug-in whose parameters the user enters through its data descriptors.
  */
public interface ParameterPlugIn extends DataHolder {
}

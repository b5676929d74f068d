// Stand-in for JMSL's plug-in marker, written for this project from its calls.
package com.softsynth.jmsl;

public interface JMSLPlugin {
}

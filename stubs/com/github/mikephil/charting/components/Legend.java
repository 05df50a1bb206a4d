// Stand-in for MPAndroidChart's Legend (not served): a component with its enabled flag.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {}

// Stand-in for the main activity of DCloud's uni-app engine, whose offline SDK no registry here serves.
// The engine is not rebuilt: this bare activity only carries the engine's theme.
package io.dcloud;

import android.app.Activity;

public class PandoraEntryActivity extends Activity {
}

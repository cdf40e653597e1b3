// Stand-in for the launcher entry of DCloud's uni-app engine, whose offline SDK no registry here serves.
// The engine is not rebuilt: this bare activity only lets the app's launcher entry start.
package io.dcloud;

import android.app.Activity;

public class PandoraEntry extends Activity {
}

// Stand-in for com.google.firebase.remoteconfig.RemoteConfigComponent (firebase-config, not served): named only as a provided type.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
}

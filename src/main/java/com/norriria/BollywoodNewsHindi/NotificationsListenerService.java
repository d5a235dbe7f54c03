/*
 * GCM listener service with no overrides; it keeps GcmListenerService's default behaviour.
 */
package com.norriria.BollywoodNewsHindi;

import com.google.android.gms.gcm.GcmListenerService;

public class NotificationsListenerService extends GcmListenerService {

}

/*
 * Callbacks through which a control point passes events and command responses to registered
 * listeners.
 */
package com.melmelio.sdk.streamcast.raop.controlpoint;

import com.melmelio.jCommand_RAOPController.awCommand;

public interface awControlPointListener {

    void onEvent(int eventType, Object object);

    void onCommandResponse(awCommand command);
}

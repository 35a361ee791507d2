package com.pririvo.app.event;

/**
 * Posted when a result page closes without the rating dialog.
 */
public class FinishGuideFinishEvent {
}

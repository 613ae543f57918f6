/*
 * Timer choices, each holding its delay in milliseconds, from 0 up to 10,000.
 */
package com.camera.helper.module

enum class TimerDelay(val delayMillis: Int) {
    NO_DELAY_TIME(0),
    THREE_SECOND(3_000),
    FIVE_SECOND(5_000),
    TEN_SECONDS(10_000)
}

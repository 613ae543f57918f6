package app.gaming.ui2

/**
 * Each constructor fixes taskType, and run() casts target back to the type that constructor took.
 * A wrong pairing fails with ClassCastException.
 */
class TaskRunnable private constructor(val taskType: Int, val target: Any) : Runnable {
    
    // Constructors for each type of task
    constructor(target: Function0<Unit>) : this(28, target)
    
    override fun run() {
        when (taskType) {
            28 -> { // Function0<Unit>
                val function = target as Function0<Unit>
                function.invoke()
            }
        }
    }
}

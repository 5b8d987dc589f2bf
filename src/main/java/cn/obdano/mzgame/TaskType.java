package cn.obdano.mzgame;

/**
 * Task request type
 */
enum TaskType {
    /**
     * Two request kinds: the task list and a prize claim.
     */
    TASK,

    GET_PRIZE
}

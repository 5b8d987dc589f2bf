/*
 * Five ranking kinds as constants: wealth, heroTotal, heroMonth, heroWeek and Journey.
 */
package cn.obdano.mzgame;

enum RankType {
    wealth,
    heroTotal,
    heroMonth,
    heroWeek,
    Journey;
}

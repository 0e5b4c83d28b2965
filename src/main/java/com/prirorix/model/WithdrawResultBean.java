package com.prirorix.model;

/**
 * Names a withdrawal reply that carries only what BaseBean already holds.
 */
public class WithdrawResultBean extends BaseBean {
}

/*
 * Reply that adds nothing to the BaseBean envelope fields.
 */
package com.prirorix.model;

public class PayBean extends BaseBean {
}

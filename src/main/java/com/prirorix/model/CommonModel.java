/*
 * Reply that adds nothing to the BaseBean envelope fields.
 */
package com.prirorix.model;

public class CommonModel extends BaseBean {
}

/*
 * Reply with no payload of its own, only the BaseBean envelope fields.
 */
package com.prirorix.model;

public class CodeModel extends BaseBean {
}

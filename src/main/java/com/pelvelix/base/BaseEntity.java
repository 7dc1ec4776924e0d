package com.pelvelix.base;

import java.io.Serializable;

/**
 * Extend this class so that entity class can be serializable
 */
public class BaseEntity implements Serializable {

}

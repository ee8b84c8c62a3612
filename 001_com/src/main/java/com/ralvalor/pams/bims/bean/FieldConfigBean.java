/*
 * Subclass of FieldConfig that adds no fields or methods and inherits all its state.
 */
package com.ralvalor.pams.bims.bean;

import com.ralvalor.pams.bims.entity.FieldConfig;

public class FieldConfigBean extends FieldConfig{
}

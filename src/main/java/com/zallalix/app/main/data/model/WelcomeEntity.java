/*
 * Reply type for the welcome fetch; it declares no fields of its own.
 */
package com.zallalix.app.main.data.model;

import service.net.model.BaseModel;

public class WelcomeEntity extends BaseModel<WelcomeEntity> {
}

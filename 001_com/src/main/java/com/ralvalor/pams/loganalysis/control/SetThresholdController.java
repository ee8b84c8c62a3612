/*
 * Declares a session-scoped Spring controller that adds no members beyond what BaseControler
 * provides.
 */
package com.ralvalor.pams.loganalysis.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope(value="session")
public class SetThresholdController extends BaseControler {
}

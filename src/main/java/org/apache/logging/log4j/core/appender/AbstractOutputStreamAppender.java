/*
 * Hands the appender's name to its layout when the appender is built, so a PatternLayout can
 * report which appender a line came from.
 */
package org.apache.logging.log4j.core.appender;

import java.io.Serializable;

import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.config.Property;
import org.apache.logging.log4j.core.layout.PatternLayout;

import valvadex.agent.api.weaving.Weaving;

@Weaving
public abstract class AbstractOutputStreamAppender<M extends OutputStreamManager> {

	protected AbstractOutputStreamAppender(String name, Layout<? extends Serializable> layout, Filter filter, boolean ignoreExceptions, boolean immediateFlush, Property[] properties, M manager) {
		// Null layouts and layouts that are not PatternLayouts are skipped.
		if (layout instanceof PatternLayout) {
			((PatternLayout)layout).weaveAppenderName = name;
		}
	}

}

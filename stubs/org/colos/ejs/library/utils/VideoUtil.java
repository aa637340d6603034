package org.colos.ejs.library.utils;

/** Stand-in for the EJS runtime's video tool, which this program leaves switched off. */
public class VideoUtil {
}

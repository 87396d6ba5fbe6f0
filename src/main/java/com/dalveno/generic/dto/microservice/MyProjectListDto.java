package com.dalveno.generic.dto.microservice;

import app.model2.Site;

/**
 * MyProjectList record as the server sends and receives it: a whole site; the field names are the
 * JSON keys.
 */
public class MyProjectListDto extends Site {
}

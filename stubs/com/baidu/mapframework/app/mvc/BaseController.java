// Stand-in for the host app's MVC controller base (com.baidu.mapframework.app.mvc).
package com.baidu.mapframework.app.mvc;

public class BaseController {
}

/*
 * Static helpers for the Activiti engine. The one method copies a definition's diagram out of the
 * repository at most once and returns the path of the local copy.
 */
package com.ralvalor.pams.wfms.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.ProcessDefinition;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * 工作流工具类
 */
public class WorkflowUtils {

	/**
	 * Private, so this holder of static helpers is never instantiated.
	 */
	private WorkflowUtils() {
	}

	/**
	 * 导出流程图到 exportDir/流程key/版本/ 下
	 * @param repositoryService 流程仓库服务
	 * @param processDefinition 流程定义
	 * @param exportDir 导出目录
	 * @return 流程图文件路径，流程没有流程图时为 null
	 */
	public static String exportDiagramToFile(RepositoryService repositoryService,
			ProcessDefinition processDefinition, String exportDir) throws IOException {
		String diagramResourceName = processDefinition.getDiagramResourceName();
		if (diagramResourceName == null) {
			return null;
		}
		// For key "leave", version 3 and exportDir "/tmp/wf", the folder is /tmp/wf/leave/3 on
		// Unix.
		File diagramDir = new File(exportDir, processDefinition.getKey() + File.separator + processDefinition.getVersion());
		// Only the last path segment of the resource name is kept, so "diagrams/leave.png" lands
		// at /tmp/wf/leave/3/leave.png.
		File file = new File(diagramDir, new File(diagramResourceName).getName());
		// An existing file is returned without reading the repository again, since one key and
		// version pair refers to one deployment.
		if (!file.exists()) {
			InputStream in = repositoryService.getResourceAsStream(processDefinition.getDeploymentId(), diagramResourceName);
			try {
				// copyInputStreamToFile creates any missing parent folders and overwrites nothing
				// here, because the file was just found absent.
				FileUtils.copyInputStreamToFile(in, file);
			} finally {
				IOUtils.closeQuietly(in);
			}
		}
		return file.getPath();
	}
}

// Stand-in for the gateway host: its store of download records, one JSON file per task
// under <ebg.home>/task/.
package kd.ebg.receipt.common.framework.services.receipt;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {
    public List<DownloadListDetail> selectByRefId(long refId) {
        Path file = taskFile(refId);
        try {
            if (!Files.exists(file)) {
                return new ArrayList<>();
            }
            return JSON.parseArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), DownloadListDetail.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(long refId, List<DownloadListDetail> details) {
        Path file = taskFile(refId);
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, JSON.toJSONString(details).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path taskFile(long refId) {
        return Paths.get(FileStorageUtil.getHomePath(), "task", refId + ".json");
    }
}
